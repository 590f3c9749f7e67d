/*
 * Both nested types are lite messages without fields. They serialize to zero bytes, always count
 * as initialized, and discard every field they meet while parsing. Each keeps one shared default
 * instance built in its static block, and a Builder is the only other way to get an instance.
 * Merging copies nothing, because there is nothing to copy.
 */
package cn.jpush.im.proto;

/**
 * Holder for the lite messages HeaderInfo and SessionInfo, fields 1 and 2 of ImProto2.Envelope. It
 * has no state and cannot be instantiated.
 */
public final class EnvelopeParts {
  private EnvelopeParts() { }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class HeaderInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    /**
     * Called by buildPartial; with no fields, nothing is taken from the builder.
     */
    private HeaderInfo(Builder builder) {
      super(builder);
    }
    /**
     * Only the static block uses this, to make the default instance. The argument only tells this
     * constructor apart from the builder one.
     */
    private HeaderInfo(boolean noInit) {}

    /**
     * Assigned in the static block at the end of the class. Java runs static initializers in text
     * order before any static method can be called, so getDefaultInstance never returns null.
     */
    private static final HeaderInfo defaultInstance;
    public static HeaderInfo getDefaultInstance() {
      return defaultInstance;
    }

    public HeaderInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes nothing, in line with getSerializedSize, so inside a length-delimited field it adds
     * only the field's tag and a zero length byte.
     */
    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    }

    public int getSerializedSize() {
      return 0;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The returned builder starts empty whatever the prototype is, because mergeFrom(HeaderInfo)
     * copies no field.
     */
    public static Builder newBuilder(HeaderInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          HeaderInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public HeaderInfo getDefaultInstanceForType() {
        return HeaderInfo.getDefaultInstance();
      }

      /**
       * isInitialized always returns true, so this never throws and returns the same as
       * buildPartial.
       */
      public HeaderInfo build() {
        HeaderInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public HeaderInfo buildPartial() {
        HeaderInfo result = new HeaderInfo(this);
        return result;
      }

      public Builder mergeFrom(HeaderInfo other) {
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
          // readTag returns 0 at the end of the input, which ends the loop. For bytes 08 96 01,
          // tag 8 is field 1 with varint wire type; the skip below consumes 96 01 (the value 150),
          // and the next readTag gives 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // parseUnknownField skips the field's bytes. A false result means an end-group tag
              // closed this message, so parsing stops there and the rest is left to the caller.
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
      defaultInstance = new HeaderInfo(true);
    }
  }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class SessionInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private SessionInfo(Builder builder) {
      super(builder);
    }
    private SessionInfo(boolean noInit) {}

    private static final SessionInfo defaultInstance;
    public static SessionInfo getDefaultInstance() {
      return defaultInstance;
    }

    public SessionInfo getDefaultInstanceForType() {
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
    public static Builder newBuilder(SessionInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          SessionInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public SessionInfo getDefaultInstanceForType() {
        return SessionInfo.getDefaultInstance();
      }

      public SessionInfo build() {
        SessionInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public SessionInfo buildPartial() {
        SessionInfo result = new SessionInfo(this);
        return result;
      }

      /**
       * Returns this builder unchanged, even when other is null, because there are no fields to
       * merge.
       */
      public Builder mergeFrom(SessionInfo other) {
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
              // The same skip-or-stop rule as HeaderInfo applies: any field is read past and
              // dropped, and an end-group tag ends the parse.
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
      defaultInstance = new SessionInfo(true);
    }
  }
}
