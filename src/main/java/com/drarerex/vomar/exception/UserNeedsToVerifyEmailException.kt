/*
 * Exception that wraps another exception as its cause, without its own message.
 */
package com.drarerex.vomar.exception

class UserNeedsToVerifyEmailException(cause: Exception) : Exception(cause)
