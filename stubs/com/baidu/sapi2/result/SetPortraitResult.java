// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the answer to a portrait upload.
package com.baidu.sapi2.result;

public class SetPortraitResult extends SapiResult {
}
