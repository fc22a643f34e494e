// Pass-through stand-in: the app's own URL hiding gets no decoder here; every URL is returned as given.
package com.dordaren.allottflix

object SecurityUtils {
    /**
     * Returns the text unchanged, and null as an empty string, so plain URLs pass straight through.
     */
    fun decryptUrl(url: String?): String = url ?: ""
}
