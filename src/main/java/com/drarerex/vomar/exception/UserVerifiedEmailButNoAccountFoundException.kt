/*
 * Exception that wraps another exception as its cause, without its own message.
 */
package com.drarerex.vomar.exception

class UserVerifiedEmailButNoAccountFoundException(cause: Exception) : Exception(cause)
