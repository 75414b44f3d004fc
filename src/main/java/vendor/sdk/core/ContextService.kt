package vendor.sdk.core

import android.content.Context

/** Holds the application context for ServiceFactory; nothing reads from it. */
class ContextService(val context: Context)
