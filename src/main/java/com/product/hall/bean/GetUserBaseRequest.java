/*
 * Request type with no fields or methods beyond those of BaseRequest.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

public class GetUserBaseRequest extends BaseRequest {

}
