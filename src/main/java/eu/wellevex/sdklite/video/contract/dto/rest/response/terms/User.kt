/*
 * Wraps a user id string, so two instances are equal when their ids match.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class User(
    val id: String
)
