/*
 * Empty Gson target, so whatever the "data" object holds is skipped.
 */
package com.pelvarel.venueiq.models.like_session_question;

public class LikeQuestionData {

}
