/*
 * Configuration result whose CommonResult payload is InnerData: five integer settings and a
 * NoteShow string.
 */
package com.baidu.fb.trade.result;

import com.baidu.fb.trade.transfer.data.CommonResult;

/**
 * 配置查询结果
 */
public class ConfigResult extends CommonResult<ConfigResult.InnerData> {
    public class InnerData {
        public int DefIn;
        public int HotIn;
        public int NewIn;
        public int DetailIn;
        public int AnalyIn;
        public String NoteShow;
    }
}
