/*
 * Declares no fields, so Gson builds an empty instance and drops every key of the "data" object.
 */
package com.pelvarel.venueiq.models.post_session_question;

public class PostQuestionData {
}
