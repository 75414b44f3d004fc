/*
 * Exception type with no message or cause; callers distinguish it by class.
 */
package com.drarerex.vomar.exception

class AddPhysicalCardInputErrorException : Exception()
