package com.jetbrains.codeWithMe.certificate;

import com.jetbrains.codeWithMe.model.ClientReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InviteLink {
  private static final String EMPTY = "";

  private static final CertificateChainValidator keyProviderA;
  private static final CertificateChainValidator keyProviderB;

  private static final Function<Map<String, JsonElement>, String> idExtractor;
  private static final Function<Map<String, JsonElement>, String> avatarExtractor;
  private static final Function<Map<String, JsonElement>, String> nameExtractor;
  private static final Function<Map<String, JsonElement>, String> titleExtractor;
  private static final Function<Map<String, JsonElement>, String> labelExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> draftExtractor;
  private static final Function<Map<String, JsonElement>, String> descriptionExtractor;
  private static final Function<Map<String, JsonElement>, String> typeExtractor;
  private static final Function<Map<String, JsonElement>, Integer> limitExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> enabledExtractor;
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsExtractor;
  private static final Function<Map<String, JsonElement>, String> kindExtractor;
  private static final Function<Map<String, JsonElement>, LocalDate> createdExtractor;
  private static final Function<Map<String, JsonElement>, LocalDate> expiryExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> publicExtractor;
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> rootExtractor;
  private static final Function<Map<String, JsonElement>, String> ownerExtractor;
  private static final Function<Map<String, JsonElement>, String> secretExtractor;
  private static final Function<Map<String, JsonElement>, String> urlExtractor;

  private final String source;
  private final Map<String, JsonElement> root;

  private static final String[] strings;
  private static final String[] decodedCache;

  private static final int[] CHUNK_MASKS = {114, 124, 75, 125, 44, 36, 111};

  private static final int[] PICKUP_PROBE = {
    36, 215, 163, 224, 122, 53, 190, 95, 41, 87,
    118, 150, 71, 235, 101, 14, 165, 12, 50, 176,
    220, 10, 145, 20, 191, 195, 179, 105, 38, 60,
    188, 47, 230, 79, 6, 232, 44, 97, 160, 127,
    137, 140, 24, 70, 242, 107, 193, 234, 249, 8,
    146, 199, 63, 48, 253, 64, 208, 201, 77, 209,
    164, 169, 131, 207, 102, 19, 11, 153, 103, 93,
    204, 175, 252, 119, 228, 184, 25, 130, 233, 68,
    149, 226, 32, 240, 13, 214, 237, 106, 250, 171,
    62, 58, 81, 99, 166, 91, 34, 251, 73, 151,
    23, 85, 1, 141, 55, 134, 174, 155, 136, 231,
    222, 180, 96, 69, 51, 173, 7, 200, 30, 243,
    111, 110, 89, 72, 210, 27, 125, 114, 198, 0,
    65, 168, 2, 45, 178, 120, 189, 116, 246, 35,
    194, 40, 128, 255, 156, 223, 158, 170, 75, 213,
    78, 182, 152, 88, 39, 29, 76, 241, 147, 83,
    148, 202, 248, 225, 82, 61, 143, 196, 229, 126,
    33, 206, 104, 123, 159, 22, 54, 112, 74, 86,
    144, 28, 217, 129, 142, 90, 43, 5, 80, 26,
    133, 67, 109, 154, 59, 172, 52, 216, 100, 211,
    124, 18, 16, 121, 115, 9, 138, 113, 98, 94,
    219, 183, 66, 117, 239, 135, 15, 31, 108, 56,
    4, 227, 132, 187, 162, 245, 221, 157, 236, 186,
    42, 205, 181, 247, 238, 37, 84, 197, 244, 185,
    212, 139, 3, 203, 218, 254, 161, 167, 92, 49,
    17, 21, 177, 57, 192, 46
  };

  static {
    long seed = 43950325700715L;

    // Unpacks the encrypted string table that decode() reads from
    String[] decoded = new String[24];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    int chunkLength = '\u0015';
    int offset = -1;
    int chunkKey = 102;
    boolean secondBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (chunkKey ^ CHUNK_MASKS[index % 7]));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u000b';
      offset = -1;
      chunkKey = 17;
      secondBlob = true;
    }
    strings = decoded;
    decodedCache = new String[24];

    keyProviderA = (CertificateChainValidator) invoke(1970331518455808613L, seed, null, ClientReflection.noArgs());
    keyProviderB = (CertificateChainValidator) invoke(1970412839661024096L, seed, null, ClientReflection.noArgs());
    idExtractor = stringField(decode(74578830 + (char) -2806, -74709900 - -(char) -1102, (int) seed));
    avatarExtractor = stringField(decode(74578830 + (char) -2805, 74578830 + (char) -29122, (int) seed));
    nameExtractor = stringField(decode(74578830 + (char) -2808, 74578830 + (char) -12956, (int) seed));
    titleExtractor = stringField(decode(74578830 + (char) -2807, -74578830 + -(char) -10053, (int) seed));
    labelExtractor = stringField(decode(74578830 + (char) -2810, 74578830 + (char) -1190, (int) seed));
    draftExtractor = booleanField(decode(74578830 + (char) -2809, 74578830 + (char) -14735, (int) seed));
    descriptionExtractor = stringField(decode(74578830 + (char) -2812, -74578830 + -(char) -28116, (int) seed));
    typeExtractor = stringField(decode(74578830 + (char) -2811, 74578830 + (char) -1685, (int) seed));
    limitExtractor = intField(decode(74578830 + (char) -2814, -74578830 + -(char) -9676, (int) seed));
    enabledExtractor = booleanField(decode(74578830 + (char) -2813, -74709900 - -(char) -637, (int) seed));
    itemsExtractor = listField(decode(74578830 + (char) -2816, 74578830 + (char) -1560, (int) seed));
    kindExtractor = stringField(decode(74578830 + (char) -2815, -74578830 + -(char) -12376, (int) seed));
    createdExtractor = dateField(decode(74578830 + (char) -2818, 74578830 + (char) -27485, (int) seed));
    expiryExtractor = dateField(decode(74578830 + (char) -2817, -74578830 + -(char) -27597, (int) seed));
    publicExtractor = booleanField(decode(74578830 + (char) -2820, -74578830 + -(char) -12697, (int) seed));
    rootExtractor = mapField(
      decode(74578830 + (char) -2819, 74578830 + (char) -3494, (int) seed),
      (Function<JsonElement, Map<String, JsonElement>>) element -> {
        if (element instanceof JsonObject) {
          return (JsonObject) element;
        } else {
          return Collections.emptyMap();
        }
      }
    );
    ownerExtractor = stringField(decode(74578830 + (char) -2804, 74578830 + (char) -25543, (int) seed));
    secretExtractor = stringField(decode(74578830 + (char) -2822, 74578830 + (char) -9475, (int) seed));
    urlExtractor = stringField(decode(74578830 + (char) -2821, -74578830 + -(char) -12709, (int) seed));
  }

  public InviteLink(String source) throws Exception {
    this(source, false);
  }

  public InviteLink(String source, boolean strict) throws Exception {
    long seed = 123775058778769L;
    this.source = source;

    String[] data = source.split("");
    if (data.length != 4) {
      throw new InvalidLinkException(decode(1603772520 - (char) -20988, 1603772520 - (char) -10475, (int) seed));
    }
    final JsonElement element = Json.Default.parseToJsonElement(decrypt(data[1], data[2], data[3], strict));
    if (!(element instanceof JsonObject)) {
      throw new InvalidLinkException(decode(1603772520 - (char) -20989, -1603772520 - -(char) -7484, (int) seed));
    }
    this.root = (JsonObject) element;
    String expected = (String) invoke(1853847357722226751L, seed, this, ClientReflection.noArgs());
    if (!data[0].equals(expected)) {
      throw new InvalidLinkException(decode(1603772520 - (char) -20990, -1603772520 - -(char) -17164, (int) seed));
    }
  }

  public static InviteLink fromFirstMatch(String link, Iterable<String> targetIds) {
    long seed = 59947789121998L;
    try {
      if (link != null) {
        HashSet uniqueIds = (HashSet) invoke(-367719619536847513L, seed, null, ClientReflection.args(targetIds, new HashSet()));
        if (!uniqueIds.isEmpty()) {
          final InviteLink invite = new InviteLink(link);
          for (String id : invite.getTags()) {
            if (uniqueIds.contains(id)) {
              return invite;
            }
          }
        }
      }
      return null;
    }
    catch (Exception ignored) {
      return null;
    }
  }

  public String getSource() {
    return source;
  }

  @Nullable
  public String getTitle() {
    return (String) ((Function) read(-708991349901748323L, 96804988122373L, null)).apply(this.root);
  }

  @Nullable
  public String getId() {
    return (String) ((Function) read(2357903705558539889L, 41829823947668L, null)).apply(this.root);
  }

  @Nullable
  public String getUrl() {
    return (String) ((Function) read(-7563690207428241264L, 137739516744741L, null)).apply(this.root);
  }

  @Nullable
  public String getDescription() {
    return (String) ((Function) read(-382706716469656202L, 4186933164445L, null)).apply(this.root);
  }

  @Nullable
  public String getKind() {
    return (String) ((Function) read(-8742672992898368447L, 132079493809542L, null)).apply(this.root);
  }

  public boolean isDraft() {
    return Boolean.TRUE.equals(((Function) read(-1899800553044237237L, 119980857288335L, null)).apply(this.root));
  }

  public boolean isPublic() {
    return Boolean.TRUE.equals(((Function) read(9087168010109843297L, 29069477313842L, null)).apply(this.root));
  }

  @Nullable
  public String getOwner() {
    return (String) ((Function) read(-2232350301159357855L, 123718406627883L, null)).apply(this.root);
  }

  @Nullable
  public String getImage() {
    return (String) ((Function) read(7085569302617338146L, 135949205922170L, null)).apply(this.root);
  }

  public int getLimit() {
    Integer limit = (Integer) ((Function) read(2228951138863331819L, 59602489449920L, null)).apply(this.root);
    return limit == null ? 0 : limit;
  }

  @NotNull
  public Iterable<String> getTags() {
    long seed = 22686173694956L;
    Iterable items = (Iterable) ((Function) read(631386497142732549L, seed, null)).apply(this.root);
    Object mapped = invoke(631505535871368621L, seed, null, ClientReflection.args(items, read(631426555006793923L, seed, null)));
    return (Iterable<String>) invoke(631581271866044527L, seed, null, ClientReflection.args(mapped, (Predicate<String>) Objects::nonNull));
  }

  @Nullable
  public LocalDate getCreatedDate(String name) {
    Function dateExtractor = (Function) read(4344645420212153613L, 79488936198011L, null);
    return (LocalDate) dateExtractor.apply(findEntry(name));
  }

  @Nullable
  public LocalDate getExpiryDate(String name) {
    Function dateExtractor = (Function) read(3046305539909924100L, 39412024224118L, null);
    return (LocalDate) dateExtractor.apply(findEntry(name));
  }

  public boolean hasFlag(String name) {
    Function flagExtractor = (Function) read(-2970472267759771623L, 8911169443318L, null);
    return Boolean.TRUE.equals(flagExtractor.apply(findEntry(name)));
  }

  public boolean isExpired(String name) {
    Map<String, JsonElement> element = findEntry(name);
    if (element.isEmpty()) {
      return true;
    }
    LocalDate date = (LocalDate) ((Function) read(-125569387475083005L, 112328376122737L, null)).apply(element);
    if (date == null) {
      return false;
    }
    LocalDate today = LocalDate.now();
    return date.isBefore(today) && date.plusDays(1 + getLimit()).isBefore(today);
  }

  public int getInt(String name) {
    long seed = 33407498375379L;
    try {
      String number = lookup(name, decode(-1242805740 - -(char) -4591, 1242674670 + (char) -11584, (int) seed));
      return number == null ? -1 : Integer.parseInt(number);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean getBoolean(String name) {
    long seed = 57461700096653L;
    Map entry = findEntry(name);
    Map nested = (Map) ((Function) read(-1027809378272261324L, seed, null)).apply(entry);
    String string = (String) ((Function) read(-1027759094987847458L, seed, null)).apply(nested);
    return string == null ? null : Boolean.parseBoolean(string);
  }

  @Nullable
  public String getString(String name) {
    long seed = 84367599962913L;
    Map entry = findEntry(name);
    Map nested = (Map) ((Function) read(-8642403109111385448L, seed, null)).apply(entry);
    return (String) ((Function) read(-8642201265733264457L, seed, null)).apply(nested);
  }

  @Nullable
  public String lookup(String entry, String key) {
    long seed = 64149977456331L;
    Function extractor;
    if (decode(-345893730 - 24164, -345893730 - 17207, (int) seed).equals(key)) {
      extractor = (Function) read(6771504998025899825L, seed, null);
    } else {
      extractor = stringField(key);
    }
    Function nestedExtractor = (Function) read(6771851202350212978L, seed, null);
    return (String) extractor.apply((Map) nestedExtractor.apply(findEntry(entry)));
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String entry) {
    long seed = 140005239257584L;
    Iterable<Map<String, JsonElement>> items =
      (Iterable<Map<String, JsonElement>>) ((Function) read(8853876047858746649L, seed, null)).apply(this.root);
    for (Map<String, JsonElement> item : items) {
      if (entry.equals(((Function) read(8853844787564104415L, seed, null)).apply(item))) {
        return item;
      }
    }
    return Collections.emptyMap();
  }

  private static String decrypt(String encodedPayload, String signature, String provider, boolean strictKey) throws Exception {
    long seed = 68972680271982L;
    Verifier verifier = new Verifier();

    CertificateChainValidator keyProvider;
    if (strictKey) {
      keyProvider = (CertificateChainValidator) read(6577331950922400851L, seed, null);
    } else {
      keyProvider = (CertificateChainValidator) read(6577388934027079301L, seed, null);
    }

    byte[] certificate = (byte[]) invoke(6577495416629275309L, seed, null, ClientReflection.args(provider));
    final RootKey rootKey = (RootKey) invoke(6527020216912702237L, seed, keyProvider,
                                             ClientReflection.args(certificate, Collections.emptySet(), false));

    Object publicKey = invoke(6527713780551626868L, seed, rootKey, ClientReflection.noArgs());
    Object key = invoke(6576394539627935967L, seed, publicKey, ClientReflection.noArgs());
    invoke(6576466949354580272L, seed, verifier, ClientReflection.args(key));

    final byte[] bytes = (byte[]) invoke(6577495416629275309L, seed, null, ClientReflection.args(encodedPayload));
    invoke(6576574695694021582L, seed, verifier, ClientReflection.args(bytes, 0, bytes.length));
    byte[] signatureBytes = (byte[]) invoke(6577495416629275309L, seed, null, ClientReflection.args(signature));
    if ((Boolean) invoke(6576631838683057126L, seed, verifier, ClientReflection.args(signatureBytes))) {
      return new String(bytes, StandardCharsets.UTF_8);
    }
    throw new InvalidLinkException(decode(199488540 + (char) -17278, 199488540 + (char) -7234, (int) seed));
  }

  private static Function<Map<String, JsonElement>, Integer> intField(String fieldName) {
    return mapField(fieldName, (Function<JsonElement, Integer>) element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isString()) {
        return null;
      }
      try {
        return Integer.parseInt(primitive.getContent());
      }
      catch (NumberFormatException e) {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> stringField(String fieldName) {
    return mapField(fieldName, (Function<JsonElement, String>) element -> element instanceof JsonPrimitive
                                                                          ? ((JsonPrimitive) element).isString() ? ((JsonPrimitive) element).getContent() : null
                                                                          : null);
  }

  private static Function<Map<String, JsonElement>, Boolean> booleanField(String fieldName) {
    return mapField(fieldName, (Function<JsonElement, Boolean>) element -> element instanceof JsonPrimitive
                                                                           ? ((JsonPrimitive) element).isString() ? null : Boolean.parseBoolean(((JsonPrimitive) element).getContent())
                                                                           : null);
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateField(String fieldName) {
    return mapField(fieldName, (Function<JsonElement, LocalDate>) element -> {
      if (element instanceof JsonPrimitive) {
        if (((JsonPrimitive) element).isString()) {
          return parseDate(((JsonPrimitive) element).getContent());
        }
      }
      return null;
    });
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String string) {
    try {
      return LocalDate.parse(string);
    }
    catch (DateTimeParseException e) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listField(String fieldName) {
    Function<JsonElement, Iterable<Map<String, JsonElement>>> extractIterable = jsonValue -> {
      long seed = 86358985382362L;
      if (!(jsonValue instanceof JsonArray)) {
        return Collections.emptyList();
      }
      Object objects = invoke(-7280679192243949669L, seed, null, ClientReflection.args(
        (JsonArray) jsonValue,
        (Function<JsonElement, JsonObject>) element -> element instanceof JsonObject ? (JsonObject) element : null
      ));
      return (Iterable<Map<String, JsonElement>>) invoke(-7280761511416700327L, seed, null,
                                                         ClientReflection.args(objects, (Predicate<Map>) Objects::nonNull));
    };

    return mapField(fieldName, extractIterable);
  }

  private static <T> Function<Map<String, JsonElement>, T> mapField(String fieldName, Function<JsonElement, T> extractor) {
    return root -> extractor.apply(root.get(fieldName));
  }

  private static String decode(int index, int keys, int seed) {
    int slot = (index ^ seed ^ 0xffffe8f5) & 0xffff;
    if (decodedCache[slot] == null) {
      char[] array = strings[slot].toCharArray();
      int shift = PICKUP_PROBE[array[0] & 0xff];
      int mixed = keys ^ seed;
      int key = (mixed & 0xff) - shift;
      if (key < 0) {
        key += 256;
      }
      int keyA = ((mixed & 0xffff) >>> 8) - shift;
      if (keyA < 0) {
        keyA += 256;
      }
      for (int i = 0; i < array.length; i++) {
        if (i % 2 == 0) {
          array[i] = (char) (array[i] ^ key);
          key = ((key >>> 3 | key << 5) ^ array[i]) & 0xff;
        }
        else {
          array[i] = (char) (array[i] ^ keyA);
          keyA = ((keyA >>> 3 | keyA << 5) ^ array[i]) & 0xff;
        }
      }
      decodedCache[slot] = new String(array).intern();
    }
    return decodedCache[slot];
  }

  // Calls a method resolved by ClientReflection and passes on whatever the target throws
  private static Object invoke(long key, long seed, Object target, Object[] args) {
    try {
      Method method = ClientReflection.method(key, seed);
      try {
        return method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Reads a field resolved by ClientReflection
  private static Object read(long key, long seed, Object target) {
    try {
      return ClientReflection.field(key, seed).get(target);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
