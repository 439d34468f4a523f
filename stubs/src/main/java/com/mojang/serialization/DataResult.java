// Stand-in for Mojang DataFixerUpper (no Minecraft server can be had here): only what the plug-ins call.
package com.mojang.serialization;

import java.util.Optional;

/** A result or an error message. */
public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    /** Empty for an error. */
    public Optional<R> result() {
        return Optional.ofNullable(result);
    }

    /** The result; an error is thrown as IllegalStateException with its message. */
    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + result + "]" : "DataResult.Error['" + error + "']";
    }
}
