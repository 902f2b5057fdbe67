/*
 * Lists connection states, each carrying whether it counts as connected; UNINITIALIZED counts as
 * disconnected.
 */
package com.meldeno.loyalty.manager

enum class NetworkState(val isConnected: Boolean) {
    CONNECTED(true), DISCONNECTED(false), UNINITIALIZED(false);
}
