/*
 * Reply of the register call, with no fields beyond those of BaseResult.
 */
package com.pribevel.nienquieteducation.bean.result;

import com.pribevel.nienquieteducation.base.BaseResult;

public class RegisterResult extends BaseResult {
}
