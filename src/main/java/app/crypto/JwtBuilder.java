package app.crypto;

import kotlin.jvm.functions.Function0;
import app.jose.Algorithm;
import app.jose.JwsAlgorithm;
import app.jose.JwsHeader;
import app.jose.JwsObject;
import app.jose.Payload;
import kotlin.jvm.internal.Lambda;

public final class JwtBuilder extends Lambda implements Function0 {
    public final JwsSignBehaviourImpl owner;
    public final Object payload;
    public final String keyId;

    public JwtBuilder(JwsSignBehaviourImpl jwsSignBehaviourImpl, Object obj, String str) {
        super(0);
        this.owner = jwsSignBehaviourImpl;
        this.payload = obj;
        this.keyId = str;
    }

    @Override // app.functions.Function0
    public final JwsObject invoke() {
        // The payload object is serialized to JSON by the owner's JSON service.
        Payload jwsPayload = new Payload(this.owner.jsonService.toJson(this.payload));
        JwsAlgorithm algorithm = JwsAlgorithm.SIGNING;
        // Guards against unsigned tokens. The algorithm is fixed, so this fails only if SIGNING
        // and NONE share a name.
        if (algorithm.name.equals(Algorithm.NONE.name)) {
            throw new IllegalArgumentException("The JWS algorithm \"alg\" cannot be \"none\"");
        }
        // The header carries only the algorithm and the key id. The other fields are null.
        return new JwsObject(new JwsHeader(algorithm, null, null, null, null, null, null, null, null, null, this.keyId, true, null, null), jwsPayload);
    }
}
