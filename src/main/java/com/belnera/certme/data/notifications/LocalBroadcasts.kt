package com.belnera.certme.data.notifications

import android.content.Context
import android.content.Intent


/** A broadcast of the action to this app's own receivers (the screens register theirs as not exported). */
fun appBroadcast(context: Context, action: String): Intent = Intent(action).setPackage(context.packageName)

