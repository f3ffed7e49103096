#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks each AAR of target/aar-files (main) and target/aar-test (tests only): its classes.jar
#     goes into target/classes (or target/test-classes), its res is linked by aapt;
#  2. makes target/java-src, the app's sources less the files named in build/excluded.txt;
#  3. runs Debian's aapt over src/main/res and the libraries' res, writing the R classes and
#     target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Libraries whose res is not linked (it clashes with AndroidX); aapt only writes their R classes.
CLASSES_ONLY='^(com\.android\.support|android\.arch)\.'
# R packages the code names that belong to no library here.
EXTRA_R=com.wondertek.cj_yun:com.zt.player

rm -rf "$T/aar" "$T/generated-sources/r" "$T/java-src"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
unpack() { # $1 = aar file, $2 = classes dir, $3 = link res (1/0)
  local name dir pkg
  name=$(basename "$1" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    if [[ $name =~ $CLASSES_ONLY ]] || [[ $name =~ ^androidx\. ]]; then
      unzip -qo "$dir/classes.jar" -d "$2"
    else # a library published against the support library runs on AndroidX here
      mkdir -p "$dir/classes" && unzip -qo "$dir/classes.jar" -d "$dir/classes"
      python3 build/jetify.py "$dir/classes" && cp -r "$dir/classes/." "$2"
    fi
  fi
  [ "$3" = 1 ] || return 0
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && ! [[ $name =~ $CLASSES_ONLY ]]; then
    # aapt 1 reads neither <id name=".."/> nor a format on a framework attr inside a styleable,
    # and wants "@+id/" where a library layout names an id before declaring it.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?\s*/>#<attr name="\2"/>#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  elif [ -n "$pkg" ]; then
    packages+=("$pkg")
  fi
}
for f in "$T"/aar-files/*.aar; do [ -e "$f" ] && unpack "$f" "$T/classes" 1; done
for f in "$T"/aar-test/*.aar; do
  [ -e "$f" ] && [ ! -e "$T/aar-files/$(basename "$f")" ] && unpack "$f" "$T/test-classes" 0
done

# The app's sources, less the files that do not compile yet.
excluded=$(grep -v '^\s*\(#\|$\)' build/excluded.txt | sed 's/\s.*//' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's#^\./##' | sort \
  | comm -23 - <(printf '%s\n' $excluded | sed 's#^src/main/java/##' | sort) \
  | while read -r p; do mkdir -p "$T/java-src/$(dirname "$p")"; ln -s "$PWD/src/main/java/$p" "$T/java-src/$p"; done

extra=$(printf '%s:' "${packages[@]}" | sed 's/:$//')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" -I "$FRAMEWORK" \
  --extra-packages "$extra:$EXTRA_R" -J "$T/generated-sources/r" -F "$T/resources.ap_"
