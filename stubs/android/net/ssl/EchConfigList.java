// Stand-in for Android's android.net.ssl.EchConfigList (API 37): a checked ECHConfigList in its wire form.
package android.net.ssl;

public final class EchConfigList {
    private final byte[] bytes;

    private EchConfigList(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The list must be a two-byte length followed by that many bytes of configs. */
    public static EchConfigList fromBytes(byte[] echConfigList) throws InvalidEchDataException {
        if (echConfigList == null || echConfigList.length < 2
                || ((echConfigList[0] & 0xff) << 8 | (echConfigList[1] & 0xff)) != echConfigList.length - 2) {
            throw new InvalidEchDataException("Invalid ECH config list");
        }
        return new EchConfigList(echConfigList.clone());
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
