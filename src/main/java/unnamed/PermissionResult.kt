package unnamed

/** Outcome of one runtime permission request: [granted] is true when every permission asked for was granted. */
data class PermissionResult(val granted: Boolean)
