/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.fb.adp.base.data;

public class BaseModel {

}
