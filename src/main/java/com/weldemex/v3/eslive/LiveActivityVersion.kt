/*
 * A no-argument function object that always returns one fixed version string.
 */
package com.weldemex.v3.eslive

internal object LiveActivityVersion : () -> String {

    override fun invoke() = "0.6.5"
}
