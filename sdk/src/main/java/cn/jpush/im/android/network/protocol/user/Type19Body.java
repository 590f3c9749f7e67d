package cn.jpush.im.android.network.protocol.user;

/**
 * Body of packet type 19. No code reads or sets a field of it, so it declares none: it is written
 * empty, and parsing skips whatever it holds.
 */
public final class Type19Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type19Body(Builder builder) {
    super(builder);
  }
  private Type19Body(boolean noInit) {}

  private static final Type19Body defaultInstance;
  public static Type19Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type19Body getDefaultInstanceForType() {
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
  public static Builder newBuilder(Type19Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type19Body, Builder> {
    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type19Body getDefaultInstanceForType() {
      return Type19Body.getDefaultInstance();
    }

    public Type19Body build() {
      Type19Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public Type19Body buildPartial() {
      Type19Body result = new Type19Body(this);
      return result;
    }

    public Builder mergeFrom(Type19Body other) {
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
    defaultInstance = new Type19Body(true);
  }
}
