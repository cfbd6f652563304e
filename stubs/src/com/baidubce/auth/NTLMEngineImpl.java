// Stand-in for com.baidubce.auth.NTLMEngineImpl, which no served version of the BCE SDK holds.
// Only the member this app calls: rotintlft(int, int), a 32-bit rotate left.
package com.baidubce.auth;

public final class NTLMEngineImpl {
    private NTLMEngineImpl() {
    }

    /** Rotates {@code value} left by {@code bits} (taken mod 32), bits leaving the top re-entering at the bottom. */
    public static int rotintlft(int value, int bits) {
        return (value << bits) | (value >>> (32 - bits));
    }
}
