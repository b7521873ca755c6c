package unnamed;

/**
 * One in-place step over a KeccakState. The two buffers are part of the contract; the bit-sliced
 * rounds leave them untouched and work on the state they were built with.
 */
interface StateTransform {
    void permute(byte[] in, byte[] out);
}
