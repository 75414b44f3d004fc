package app.dialog.support

/** Session store created by DefaultSessionStoreFactory; nothing reads from it. */
class DefaultSessionStore
