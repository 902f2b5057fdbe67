#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after maven-dependency-plugin copied every .aar to target/aar-files/.
#  1. explode each .aar to target/aars/<repo path>/
#  2. unzip each classes.jar (+ libs/*.jar) into target/classes  -> on kotlinc/javac/surefire classpaths
#  3. aapt (v1, Debian) packages app res + all library res into target/app.apk and writes R.java for the
#     app package and for every library package that ships a non-empty R.txt
#  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
BASE=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
MIN_SDK=21; MAX_RES_SDK=29   # framework-res.apk of Debian's aapt is API 29
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

STAMP=$T/android-prep.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/pom.xml" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ] \
   && [ -f "$T/classes/.aar-classes" ]; then
  echo "android-prep: up to date"; exit 0
fi

rm -rf "$T/aars" "$T/res-libs" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/res-libs" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# 1+2
cd "$T/aar-files"
find . -name '*.aar' | sort | while read -r f; do
  d="$T/aars/${f%.aar}"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # keep META-INF: kotlinc needs META-INF/*.kotlin_module to find top-level functions
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
done
touch "$T/classes/.aar-classes"

# 3: library res dirs, with what aapt v1 / API 29 cannot compile removed
RES_ARGS=(); PKGS=()
while read -r m; do
  d=$(dirname "$m")
  pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && PKGS+=("$pkg")   # only counted; see below
  [ -d "$d/res" ] || continue
  out="$T/res-libs/$(echo "${d#"$T"/aars/./}" | tr / _)"; cp -r "$d/res" "$out"   # unique per aar
  # resource dirs for API > 29 (values-v31, color-v31, ...) reference attrs/colors framework-res 29 lacks
  find "$out" -maxdepth 1 -type d | while read -r rd; do
    v=$(basename "$rd" | grep -o -- '-v[0-9]*$' | tr -dc 0-9 || true)
    if [ -n "$v" ] && [ "$v" -gt $MAX_RES_SDK ]; then rm -rf "$rd"; fi
  done
  # android:lStar (API 31) declared in androidx.core's ColorStateListItem styleable: keep the R field name
  # (ColorStateListItem_android_lStar) by turning it into a local attr of the same mangled name
  { grep -rl 'name="android:lStar"' "$out" || true; } | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#'
  # aapt2-only / newer syntax that aapt v1 rejects in values xml:
  #  <id name="x"/> -> <item type="id" name="x"/>;  format= on a re-declared android: attr -> dropped;
  #  <dimen>30%</dimen> -> <item type="dimen" format="fraction">
  find "$out" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
     s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g'
  # forward references to ids declared later in the same file: aapt v1 wants "@+id/x"
  find "$out" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
  RES_ARGS+=(-S "$out")
done < <(find "$T/aars" -name AndroidManifest.xml | sort)

# <macro name="m">value</macro> (aapt2 only, material 1.6+): inline every @macro/m, then drop the macros
find "$T/res-libs" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -ne \
  'print "$1\t$2\n" while m#<macro name="([^"]+)">([^<]*)</macro>#g' > "$T/res-macros.tsv"
if [ -s "$T/res-macros.tsv" ]; then
  grep -rlZ '@macro/\|<macro ' "$T/res-libs" | xargs -0 -r perl -pi -e '
    BEGIN { open(my $fh, "<", "'"$T/res-macros.tsv"'"); while (<$fh>) { chomp; my ($k,$v)=split /\t/,$_,2; $M{$k}=$v } }
    s#\s*<macro name="[^"]+">[^<]*</macro>##g; 1 while s#\@macro/([A-Za-z0-9_.]+)#$M{$1}#g;'
fi

APP_RES=()
[ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" \
  --min-sdk-version $MIN_SDK --target-sdk-version 34 \
  --output-text-symbols "$T" -J "$T/generated-sources/r" -F "$T/app.apk"
# library R classes: own symbols (aar R.txt) with final values (much smaller than aapt --extra-packages,
# which would copy the whole merged table, 50k lines, into every package)
while read -r m; do
  d=$(dirname "$m"); [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" -f "$BASE/tools/r-from-txt.awk" "$T/R.txt" "$d/R.txt" > "$T/generated-sources/r/${pkg//.//}/R.java"
done < <(find "$T/aars" -name AndroidManifest.xml | sort)

# 4
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=$APP_PKG
EOF
touch "$STAMP"
echo "android-prep: $(find "$T/aars" -name '*.jar' -path '*classes.jar' | wc -l) classes.jar, ${#PKGS[@]} R packages, apk $(stat -c %s "$T/app.apk") bytes"
