/*
 * Runs one of three small jobs on whatever thread executes it. These are fetching update
 * information over HTTP and posting it to the UI thread, handing a held UpdateInfo to a callback,
 * or delivering a loaded Typeface to a font callback. extra and payload are cast inside run()
 * according to kind, so a mismatched pair throws ClassCastException when the task runs, not when
 * it is built.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import androidx.core.content.res.ResourcesCompat

/**
 * kind decides how extra and payload are cast. 0 fetches update info and passes it to the
 * callback. 1 hands a held value to the callback. Any other kind passes the Typeface payload to
 * extra's onFontRetrieved().
 */
class TaskRunnable(private val extra: Any?, private val kind: Int, private val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = extra as Context
                val cb = payload as (UpdateInfo?) -> Unit

                // The hosts are tried in order, and the first one that answers with a 2xx status
                // wins and ends the loop.
                val remoteUrls = listOf(
                    "https://www.app-vendor.example/version.json",
                    "https://app-vendor.example/version.json"
                )
                // info stays null unless a host succeeds, and the result is posted to the UI
                // thread only when context is an Activity, otherwise the callback is never
                // invoked.
                var info: UpdateInfo? = null
                for (url in remoteUrls) {
                    // Any failure, such as a network error or a body that is not JSON, is
                    // swallowed, and the next host is tried.
                    try {
                        val conn = URL(url).openConnection() as HttpURLConnection
                        // Each attempt can wait up to 5 s to connect and 5 s to read, so if both
                        // hosts fail slowly the task can take about 20 s before calling back.
                        conn.connectTimeout = 5000
                        conn.readTimeout = 5000
                        conn.setRequestProperty("Accept", "application/json")
                        val code = conn.responseCode
                        if (code in 200..299) {
                            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                            // A missing versionCode becomes 0, and this local shadows the HTTP
                            // status code above.
                            val code = json.optInt("versionCode", 0)
                            // has() is checked first so that an absent key yields null instead of
                            // optString's fallback.
                            val name = if (json.has("versionName")) json.optString("versionName") else null
                            val apk = if (json.has("url")) json.optString("url") else null
                            val force = json.optBoolean("force", false)
                            info = UpdateInfo(code, name, apk, force)
                            break
                        }
                    } catch (e: Exception) {
                    }
                }
                (context as? Activity)?.runOnUiThread { cb(info) }

            }

            1 -> {
                val cb = payload as (UpdateInfo?) -> Unit
                // The ref's element is read when run() executes, so a value stored into it after
                // construction is still delivered.
                val info = extra as Ref.ObjectRef<UpdateInfo?>

                cb(info.element)

            }

            else -> {
                val typeface = payload as Typeface
                val cb = extra as ResourcesCompat.FontCallback
                cb.onFontRetrieved(typeface)

            }

        }
    }

    /**
     * Builds a kind 1 task, storing the ref as extra and the callback as payload so they match the
     * casts in run().
     */
    constructor(cb: (UpdateInfo?) -> Unit, info: Ref.ObjectRef<UpdateInfo?>) : this(info, 1, cb)

}
