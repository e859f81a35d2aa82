package app.services

import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT

/** Makes the signed JWT of an access token: the header and the claims, to be signed. */
class JwsObjectFactory(private val header: JWSHeader, private val claims: JWTClaimsSet) : () -> JWSObject {
    override fun invoke(): JWSObject = SignedJWT(header, claims)
}

/** The claims set holding the given claims, in their order. */
fun claimsOf(claims: Map<String, Any>): JWTClaimsSet =
    JWTClaimsSet.Builder().apply { claims.forEach { (name, value) -> claim(name, value) } }.build()
