#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied the AAR files to target/aars/main (compile+runtime scope) and target/aars/test (test scope).
#  1. unzip every AAR; put its classes.jar (and libs/*.jar) contents into target/classes
#     (test-only AARs such as androidx.test:monitor into target/test-classes)
#  2. rewrite old android.support references in MaterialEditText's classes (ASM, build/Jetify.java)
#  3. run Debian's aapt: app res + every AAR's res as overlays -> R.java for app + library packages,
#     and target/resources.ap_ (read by Robolectric through com/android/tools/test_config.properties)
set -euo pipefail
BASE=${BASEDIR:?}; T=${TARGET:?}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=${APP_PACKAGE:-app.galrerex}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$T"/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$dest"; done
  done
done

# MaterialEditText 2.1.4 extends android.support.v7.widget.AppCompatEditText: point it at AndroidX.
java -cp "${ASM_CP:?}" "$BASE/build/Jetify.java" "$T/classes" com/rengwuxian

RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=""
for d in "$T"/aar/main/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$T/aar-res/$n/res"; mkdir -p "$(dirname "$r")"; cp -r "$d/res" "$r"
    # AAPT2-era syntax that aapt(1) rejects:
    #  <id name="x"/>                                -> <item type="id" name="x"/>
    #  <attr format="float" name="android:alpha"/>   -> <attr name="android:alpha"/>  (inside declare-styleable)
    #  <dimen name="x">30%</dimen>                   -> <item name="x" type="dimen" format="fraction">30%</item>
    find "$r" -path '*/values*/*.xml' -exec perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen\s+name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    ' {} +
    # aapt(1) rejects forward references to @id/x that are only created later by @+id/x: pre-declare all ids from R.txt
    if [ -s "$d/R.txt" ]; then
      mkdir -p "$r/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        awk '$1=="int" && $2=="id" {print "  <item type=\"id\" name=\"" $3 "\"/>"}' "$d/R.txt"
        echo '</resources>'; } > "$r/values/aapt1_ids.xml"
    fi
    RES_ARGS+=(-S "$r")
  fi
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && ASSET_ARGS+=(-A "$d/assets")
  # AAR classes.jar ships without R classes: generate <package>.R for every library whose code uses it
  # (non-empty R.txt and a reference to <package>/R$... in its classes)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -acF "${p//.//}/R\$" >/dev/null; then
    PKGS="${PKGS:+$PKGS:}$p"
  fi
done

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$PKGS"
