package com.quaralix.diandiandriver.base.params;

import com.quaralix.diandiandriver.base.bean.BaseBean;

/**
 * BaseParams
 * <p/>
 * use: 请求参数，fastjson的字段名即表单字段名
 */
public class BaseParams extends BaseBean {
}
