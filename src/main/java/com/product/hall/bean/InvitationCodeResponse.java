/*
 * Response type that adds nothing to BaseResponse and inherits all of its members.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

public class InvitationCodeResponse extends BaseResponse {

}
