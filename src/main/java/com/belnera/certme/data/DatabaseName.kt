package com.belnera.certme.data

import android.app.Application

/** The file name of the app database. */
fun Application.databaseName(): String = "$packageName.db"
