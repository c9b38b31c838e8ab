/*
 * Opens the system dialer with the number pre-filled through ACTION_DIAL, which does not place the
 * call itself.
 */
package com.landatro.mocire.hybird.device

import android.content.Context
import android.content.Intent
import android.net.Uri

class PhoneDialer {

    companion object {

        @JvmStatic
        fun dial(context: Context, tel: String) {
            // The number is put into the tel: URI unescaped, so it should contain only dialable
            // characters.
            val uri: Uri = Uri.parse("tel:$tel")
            val intent: Intent = Intent(Intent.ACTION_DIAL)
            intent.data = uri
            context.startActivity(intent)
        }
    }
}
