/*
 * Sets up the request that AdvertisementLoader.process casts and sends; prepareUrl builds fullUrl
 * from baseUrl plus "&" and appends the CommonEnv channel.
 */
package com.baidu.fb.advertisement;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.net.response.BaseRequest;

public final class StartPageAdRequest<T> extends BaseRequest<T> {

    public StartPageAdRequest() {
        super(2006001);
        this.taskConfig = new AdvertisementLoader();
        this.baseUrl = "adstartpage";
    }

    @Override
    public final void prepareUrl() {
        fullUrl = buildCustomUrl(baseUrl + "&", "http://quotes.example/ui/app?queryURL=");
        fullUrl += "&channel=" + CommonEnv.getChanel();
    }

}
