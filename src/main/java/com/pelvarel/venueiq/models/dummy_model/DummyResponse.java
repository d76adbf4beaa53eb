/*
 * Adds no fields, so it decodes only what BaseResponse declares.
 */
package com.pelvarel.venueiq.models.dummy_model;

import com.pelvarel.venueiq.models.BaseResponse;

public class DummyResponse extends BaseResponse {

}
