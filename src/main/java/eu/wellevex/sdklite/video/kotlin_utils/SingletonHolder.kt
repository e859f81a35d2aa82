/*
 * Lazily creates one instance from the argument of the first call, using double-checked locking.
 * Later arguments are ignored, and the creator is dropped after its single use.
 */
package eu.wellevex.sdklite.video.kotlin_utils

internal open class SingletonHolder<out T, in A>(private var creator: ((A) -> T)?) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
