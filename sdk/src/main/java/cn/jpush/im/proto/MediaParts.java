/*
 * Five lite messages of identical shape, none with fields. Each writes zero bytes, treats every
 * parsed field as unknown and skips it, and reports itself initialized. Each type has a shared
 * default instance from a static block, and builders produce further instances. Since there are no
 * fields, every instance, whether built, cloned or parsed, carries the same empty content.
 */
package cn.jpush.im.proto;

/**
 * Holder for the lite messages FileInfo, ImageInfo, VoiceInfo, VideoInfo and LocationInfo, fields 8
 * to 12 of ImProto2.Envelope. It has no state and cannot be instantiated.
 */
public final class MediaParts {
  private MediaParts() { }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class FileInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    /**
     * The constructor buildPartial uses; the builder holds nothing to copy.
     */
    private FileInfo(Builder builder) {
      super(builder);
    }
    /**
     * Used once, for the default instance; the boolean only separates this signature from the
     * builder one.
     */
    private FileInfo(boolean noInit) {}

    private static final FileInfo defaultInstance;
    public static FileInfo getDefaultInstance() {
      return defaultInstance;
    }

    public FileInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * There are no required fields, so this is constant and build can never fail.
     */
    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    }

    /**
     * Always 0, so nothing needs caching; an enclosing message spends only a tag and a zero length
     * on it.
     */
    public int getSerializedSize() {
      return 0;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(FileInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          FileInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public FileInfo getDefaultInstanceForType() {
        return FileInfo.getDefaultInstance();
      }

      public FileInfo build() {
        FileInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public FileInfo buildPartial() {
        FileInfo result = new FileInfo(this);
        return result;
      }

      public Builder mergeFrom(FileInfo other) {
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
          // A tag of 0 means the input is used up. For 12 03 61 62 63, tag 0x12 is field 2 with
          // length-delimited wire type, so the skip reads the length 3 and jumps over three bytes
          // before the next tag.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // A false result comes from an end-group tag, which closes this message, so control
              // returns to the caller.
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
      // Runs after defaultInstance is declared, so getDefaultInstance is ready once the class is
      // loaded.
      defaultInstance = new FileInfo(true);
    }
  }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class ImageInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private ImageInfo(Builder builder) {
      super(builder);
    }
    private ImageInfo(boolean noInit) {}

    private static final ImageInfo defaultInstance;
    /**
     * Every instance has the same empty content, so this single one stands in for any of them.
     */
    public static ImageInfo getDefaultInstance() {
      return defaultInstance;
    }

    public ImageInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Emits no bytes; the call leaves the stream as it was.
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
     * The prototype contributes nothing, because mergeFrom(ImageInfo) returns without reading it.
     */
    public static Builder newBuilder(ImageInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The same as newBuilder(): an empty builder, because this message has nothing to carry over.
     */
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          ImageInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Builds a message and merges it into a new builder; with no fields, the copy is just a
       * fresh empty builder.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public ImageInfo getDefaultInstanceForType() {
        return ImageInfo.getDefaultInstance();
      }

      public ImageInfo build() {
        ImageInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Each call creates a new object, so two builds are distinct references even though their
       * content is the same.
       */
      public ImageInfo buildPartial() {
        ImageInfo result = new ImageInfo(this);
        return result;
      }

      public Builder mergeFrom(ImageInfo other) {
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
            // This is the end of the input: readTag gives 0, which no real field uses, since field
            // numbers start at 1.
            case 0:
              return this;
            default: {
              // A fixed32 field, such as tag 0x15 (field 2, wire type 5), is skipped by four
              // bytes. An end-group tag returns false and ends the parse.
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
      defaultInstance = new ImageInfo(true);
    }
  }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class VoiceInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    /**
     * Only buildPartial calls this, and the Builder carries no state.
     */
    private VoiceInfo(Builder builder) {
      super(builder);
    }
    private VoiceInfo(boolean noInit) {}

    /**
     * Final and set once in the static block, so every caller shares one instance.
     */
    private static final VoiceInfo defaultInstance;
    public static VoiceInfo getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * The instance form of getDefaultInstance, for code that holds a message but not its type.
     */
    public VoiceInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * There are no fields to write, so the output stream is left as it was.
     */
    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    }

    public int getSerializedSize() {
      return 0;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(VoiceInfo prototype) {
      // Because mergeFrom(VoiceInfo) copies nothing, this returns an empty builder for any
      // prototype, null included.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          VoiceInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public VoiceInfo getDefaultInstanceForType() {
        return VoiceInfo.getDefaultInstance();
      }

      /**
       * This cannot throw: isInitialized is always true, so newUninitializedMessageException is
       * never reached.
       */
      public VoiceInfo build() {
        VoiceInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public VoiceInfo buildPartial() {
        VoiceInfo result = new VoiceInfo(this);
        return result;
      }

      public Builder mergeFrom(VoiceInfo other) {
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
          // Loops until readTag returns 0 or an end-group tag makes the skip return false; every
          // other tag is consumed along with its payload.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // For example, tag 0x09 is field 1 with fixed64 wire type, so eight bytes are
              // skipped and the loop reads the next tag.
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
      // Built with the no-init constructor, which takes nothing from a builder.
      defaultInstance = new VoiceInfo(true);
    }
  }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class VideoInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private VideoInfo(Builder builder) {
      super(builder);
    }
    /**
     * Reserved for the default instance; the argument only tells it apart from the Builder
     * constructor.
     */
    private VideoInfo(boolean noInit) {}

    private static final VideoInfo defaultInstance;
    public static VideoInfo getDefaultInstance() {
      return defaultInstance;
    }

    public VideoInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Always true: with no fields, nothing can be missing.
     */
    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    }

    /**
     * Zero, matching writeTo, which writes nothing; a parser reading an embedded copy sees a zero
     * length and an empty payload.
     */
    public int getSerializedSize() {
      return 0;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(VideoInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns an empty builder; nothing from this instance is carried over.
     */
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          VideoInfo, Builder> {
      private Builder() {
      }

      /**
       * The private Builder constructor is reached only through here, by way of newBuilder.
       */
      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public VideoInfo getDefaultInstanceForType() {
        return VideoInfo.getDefaultInstance();
      }

      /**
       * Gives the same result as buildPartial, since the initialization check always passes.
       */
      public VideoInfo build() {
        VideoInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public VideoInfo buildPartial() {
        VideoInfo result = new VideoInfo(this);
        return result;
      }

      /**
       * Returns this unchanged; there is no field to copy from other.
       */
      public Builder mergeFrom(VideoInfo other) {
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
          // Tag 0 marks the end of the input, and any other tag is an unknown field that goes to
          // parseUnknownField. For example, 08 01 is field 1 as varint 1: it is skipped, and the
          // next read returns 0.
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
      // Creates the shared empty instance once, when the class is first used.
      defaultInstance = new VideoInfo(true);
    }
  }

  /**
   * Nested in ImProto2.Envelope. No code reads or sets a field of it, so it declares none: it is
   * written empty, and parsing skips whatever it holds.
   */
  public static final class LocationInfo extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private LocationInfo(Builder builder) {
      super(builder);
    }
    /**
     * Takes no builder; it is used once below to make the shared default.
     */
    private LocationInfo(boolean noInit) {}

    private static final LocationInfo defaultInstance;
    /**
     * Never null, because the static block assigns defaultInstance before any call can reach here.
     */
    public static LocationInfo getDefaultInstance() {
      return defaultInstance;
    }

    public LocationInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Always true, since there are no required fields to check.
     */
    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    }

    /**
     * Always 0, so an empty LocationInfo inside a length-delimited field costs only its tag plus
     * one zero length byte.
     */
    public int getSerializedSize() {
      return 0;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(LocationInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Gives a builder that starts empty, the same as newBuilder().
     */
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          LocationInfo, Builder> {
      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * In effect a fresh empty builder, since mergeFrom(LocationInfo) takes nothing from the
       * built message.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public LocationInfo getDefaultInstanceForType() {
        return LocationInfo.getDefaultInstance();
      }

      /**
       * The isInitialized check always passes, so this matches buildPartial.
       */
      public LocationInfo build() {
        LocationInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public LocationInfo buildPartial() {
        LocationInfo result = new LocationInfo(this);
        return result;
      }

      /**
       * Accepts any other, including null, and returns this unchanged.
       */
      public Builder mergeFrom(LocationInfo other) {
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
          // Reads tags until readTag returns 0 at the end of the input, or until the skip below
          // meets an end-group tag.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Whatever is skipped, writeTo emits nothing, so re-serializing a parsed
              // LocationInfo always gives zero bytes.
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
      // This is the one instance that getDefaultInstance returns.
      defaultInstance = new LocationInfo(true);
    }
  }
}
