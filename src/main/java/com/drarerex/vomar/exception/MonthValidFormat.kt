/*
 * Exception carrying only a caller-supplied message, told apart by its class.
 */
package com.drarerex.vomar.exception

class MonthValidFormat(message: String) : Exception(message)
