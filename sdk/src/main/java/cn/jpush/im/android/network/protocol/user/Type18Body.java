package cn.jpush.im.android.network.protocol.user;

/**
 * Body of packet type 18. No code reads or sets a field of it, so it declares none: it is written
 * empty, and parsing skips whatever it holds.
 */
public final class Type18Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type18Body(Builder builder) {
    super(builder);
  }
  private Type18Body(boolean noInit) {}

  private static final Type18Body defaultInstance;
  public static Type18Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type18Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                      throws java.io.IOException {
  }

  public int getSerializedSize() {
    return 0;
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type18Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type18Body, Builder> {
    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type18Body getDefaultInstanceForType() {
      return Type18Body.getDefaultInstance();
    }

    public Type18Body build() {
      Type18Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public Type18Body buildPartial() {
      Type18Body result = new Type18Body(this);
      return result;
    }

    public Builder mergeFrom(Type18Body other) {
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public Builder mergeFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  static {
    defaultInstance = new Type18Body(true);
  }
}
