/*
 * Connection details as optional string maps; headers, cookies and query string may each be null.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response

data class Connection(
	val headers: Map<String, String>?,
	val cookies: Map<String, String>?,
	val querystring: Map<String, String>?
)
