package vendor.sdk.core

import android.content.Context

/** Holds the application context for ContextServiceFactory; nothing reads from it. */
class ContextService(val context: Context)
