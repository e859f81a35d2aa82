/*
 * When invoked, builds an unsigned JWS object. The payload is serialised to JSON by the owner's
 * JSON service and paired with an ES256 header that carries the given key id; the returned object
 * is not signed here.
 */
package app.crypto;

import kotlin.jvm.functions.Function0;
import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import kotlin.jvm.internal.Lambda;

public final class JwtBuilder extends Lambda<JWSObject> implements Function0<JWSObject> {
    public final JwsSignBehaviourImpl owner;
    public final Object payload;
    public final String keyId;

    public JwtBuilder(JwsSignBehaviourImpl jwsSignBehaviourImpl, Object obj, String str) {
        super(0);
        this.owner = jwsSignBehaviourImpl;
        this.payload = obj;
        this.keyId = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final JWSObject invoke() {
        Payload jwsPayload = new Payload(this.owner.jsonService.toJson(this.payload));
        JWSAlgorithm algorithm = JWSAlgorithm.ES256;
        if (algorithm.getName().equals(Algorithm.NONE.getName())) {
            throw new IllegalArgumentException("The JWS algorithm \"alg\" cannot be \"none\"");
        }
        // In the header, keyId fills the kid parameter and true sets b64, so the payload is
        // base64url-encoded when the object is signed.
        return new JWSObject(new JWSHeader(algorithm, null, null, null, null, null, null, null, null, null, this.keyId, true, null, null), jwsPayload);
    }
}
