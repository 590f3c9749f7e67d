package cn.jpush.im.android.network.protocol;

/**
 * Holder for the lite messages Type60Body, Type61Body and Type62Body. It has no state and cannot be
 * instantiated.
 */
public final class ExtraProtos {
  private ExtraProtos() { }

  /**
   * Body of packet type 60. No code reads or sets a field of it, so it declares none: it is written
   * empty, and parsing skips whatever it holds.
   */
  public static final class Type60Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type60Body(Builder builder) {
      super(builder);
    }
    private Type60Body(boolean noInit) {}

    private static final Type60Body defaultInstance;
    public static Type60Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type60Body getDefaultInstanceForType() {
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
    public static Builder newBuilder(Type60Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type60Body, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type60Body getDefaultInstanceForType() {
        return Type60Body.getDefaultInstance();
      }

      public Type60Body build() {
        Type60Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Type60Body buildPartial() {
        Type60Body result = new Type60Body(this);
        return result;
      }

      public Builder mergeFrom(Type60Body other) {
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
      defaultInstance = new Type60Body(true);
    }
  }

  /**
   * Body of packet type 61. No code reads or sets a field of it, so it declares none: it is written
   * empty, and parsing skips whatever it holds.
   */
  public static final class Type61Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type61Body(Builder builder) {
      super(builder);
    }
    private Type61Body(boolean noInit) {}

    private static final Type61Body defaultInstance;
    public static Type61Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type61Body getDefaultInstanceForType() {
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
    public static Builder newBuilder(Type61Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type61Body, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type61Body getDefaultInstanceForType() {
        return Type61Body.getDefaultInstance();
      }

      public Type61Body build() {
        Type61Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Type61Body buildPartial() {
        Type61Body result = new Type61Body(this);
        return result;
      }

      public Builder mergeFrom(Type61Body other) {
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
      defaultInstance = new Type61Body(true);
    }
  }

  /**
   * Body of packet type 62. No code reads or sets a field of it, so it declares none: it is written
   * empty, and parsing skips whatever it holds.
   */
  public static final class Type62Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type62Body(Builder builder) {
      super(builder);
    }
    private Type62Body(boolean noInit) {}

    private static final Type62Body defaultInstance;
    public static Type62Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type62Body getDefaultInstanceForType() {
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
    public static Builder newBuilder(Type62Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type62Body, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type62Body getDefaultInstanceForType() {
        return Type62Body.getDefaultInstance();
      }

      public Type62Body build() {
        Type62Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Type62Body buildPartial() {
        Type62Body result = new Type62Body(this);
        return result;
      }

      public Builder mergeFrom(Type62Body other) {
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
      defaultInstance = new Type62Body(true);
    }
  }
}
