#!/usr/bin/env bash
# Usage: aapt.sh <basedir> <builddir> <framework-res.apk>
# 1) unpacks every AAR copied to target/aar-files, puts its classes.jar (+ libs/*.jar) into target/classes
# 2) stages src/main/res and AAR res for aapt (v1) and runs aapt once -> R.java for the app and every
#    AAR package (--extra-packages) + a resource apk (target/resources.ap_)
# 3) writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
CLASSES=$OUT/classes
APPRES=$OUT/app-res
mkdir -p "$GEN" "$CLASSES" "$OUT/test-classes/com/android/tools"

# nothing to do when no resource, manifest, AAR or this script is newer than the last run
if [ -f "$OUT/resources.ap_" ] && [ -f "$OUT/test-classes/com/android/tools/test_config.properties" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$OUT/aar-files" "$0" -newer "$OUT/resources.ap_" -print -quit)" ]; then
  exit 0
fi

# aapt2-isms that AGP writes into AAR resources and aapt (v1) rejects
fix_res() {
  local res=$1
  # <id name="x"/>  -> <item type="id" name="x"/>;  format="" on a redeclared android: attr -> dropped
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # forward @id/ references inside a file -> @+id/
  find "$res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' -o -path '*/navigation*' \) -name '*.xml' -print0 \
    | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

res_args=(); pkgs=(); aar_assets=()
for f in "$OUT"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    [ -d "$d/res" ] && fix_res "$d/res"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && aar_assets+=("$d/assets")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

# app resources: aapt (v1) has no "navigation" resource type -> stage res/navigation as res/xml,
# rewrite @navigation/ to @xml/, and add an R.navigation alias class afterwards
rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
navs=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"
  for n in "$APPRES"/navigation/*.xml; do navs+=("$(basename "$n" .xml)"); mv "$n" "$APPRES/xml/"; done
  rmdir "$APPRES/navigation"
fi
find "$APPRES" -name '*.xml' -print0 | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
fix_res "$APPRES"

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
# aapt (v1) takes one asset folder: the app's assets and every AAR's (ccp's phone number metadata) merged
rm -rf "$OUT/app-assets"; mkdir -p "$OUT/app-assets"
for a in "${aar_assets[@]}" "$BASE/src/main/assets"; do [ -d "$a" ] && cp -r "$a"/. "$OUT/app-assets/"; done
assets=(); [ -n "$(ls -A "$OUT/app-assets")" ] && assets=(-A "$OUT/app-assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APPRES" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

if [ ${#navs[@]} -gt 0 ]; then
  R=$GEN/${PKG//.//}/R.java
  sed -i '$ d' "$R"   # drop the closing brace of class R
  { echo "    public static final class navigation {"
    for n in "${navs[@]}"; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"; echo "}"; } >> "$R"
fi

# Robolectric (binary resources mode) reads this from the test class path. android_resource_apk is the
# key that matters (manifest, resources.arsc and res/ files all come from the apk); the others are optional.
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
