package app.contract

import java.math.BigInteger

/** An attribute position in the registries. */
typealias RequestRef = BigInteger
