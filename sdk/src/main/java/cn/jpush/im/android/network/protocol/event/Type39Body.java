package cn.jpush.im.android.network.protocol.event;

/**
 * Body of packet type 39. No code reads or sets a field of it, so it declares none: it is written
 * empty, and parsing skips whatever it holds.
 */
public final class Type39Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type39Body(Builder builder) {
    super(builder);
  }
  private Type39Body(boolean noInit) {}

  private static final Type39Body defaultInstance;
  public static Type39Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type39Body getDefaultInstanceForType() {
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
  public static Builder newBuilder(Type39Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type39Body, Builder> {
    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type39Body getDefaultInstanceForType() {
      return Type39Body.getDefaultInstance();
    }

    public Type39Body build() {
      Type39Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public Type39Body buildPartial() {
      Type39Body result = new Type39Body(this);
      return result;
    }

    public Builder mergeFrom(Type39Body other) {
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
    defaultInstance = new Type39Body(true);
  }
}
