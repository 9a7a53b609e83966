/*
 * Creates a PortfolioWidgetFactory on the application context for each adapter request from the
 * widget list.
 */
package com.baidu.fb.portfoliowidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class PortfolioWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public android.widget.RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new PortfolioWidgetFactory(getApplicationContext());
    }

}
