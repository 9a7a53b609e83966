package com.baidu.fb.multidex.hook;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that finishes itself as soon as it is created.
 */
public class NullActivity extends Activity {
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
    

}
