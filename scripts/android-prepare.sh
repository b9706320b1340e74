#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; exec-maven-plugin runs this in generate-sources.
#  1. unpacks every AAR that dependency:build-classpath listed (target/android/aars-*.txt), and rewrites
#     the few aapt2-only spellings in their res/ that Debian's aapt (v1, Android 10) rejects
#  2. copies AAR classes (classes.jar + libs/*.jar) into target/classes (main scope) or
#     target/test-classes (test-only scope): that is how they reach kotlinc, javac and surefire
#  3. runs aapt once: R.java for the app and for every AAR package (--extra-packages), and the
#     resource APK that Robolectric loads (android_resource_apk in test_config.properties)
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${GEN_DIR:?}" "${RES_APK:?}" "${LOCAL_REPO:?}"
AAPT=aapt
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

work=$BUILD_DIR/android
aardir=$work/aar
mkdir -p "$aardir" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$(dirname "$RES_APK")"

# AAR res was compiled for aapt2; rewrite what aapt 1 rejects. In values*/:
#  <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr name="android:foo" format="..."/> -> <attr name="android:foo"/>  ("Attribute android:foo has already been defined")
# and in layouts etc.:
#  "@id/x" used before the "@+id/x" that defines it -> "@+id/x"   ("No resource found that matches the given name")
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t all_aars < <(read_list "$work/aars-all.txt")
mapfile -t main_aars < <(read_list "$work/aars-main.txt")
declare -A is_main=()
for a in "${main_aars[@]}"; do is_main[$a]=1; done

res_args=()
pkgs=()
for aar in "${all_aars[@]}"; do
  # one folder per artifact: <groupId path>/<artifactId>/<version>, as in the local repository
  rel=${aar#"$LOCAL_REPO"/}
  d=$aardir/$(dirname "$rel")
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    sanitize_res "$d/res"
    touch "$d/.stamp"
  fi
  if [ -n "${is_main[$aar]:-}" ]; then dest=$BUILD_DIR/classes; else dest=$BUILD_DIR/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  has_res=
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=1; fi
  # an AAR whose R.txt is not empty reads <its package>.R, even with no res/ of its own
  if [ -n "$pkg" ] && { [ -n "$has_res" ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$pkg"); fi
done
# jar metadata that must not leak from the AAR jars into our output folders
for dest in "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"; do
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA "$dest/module-info.class"
  rm -rf "$dest"/META-INF/versions/*/module-info.class
done

include_args=(-I "$FRAMEWORK_RES")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" "${include_args[@]}" -S "$APP_RES" "${res_args[@]}"
  ${extra:+--extra-packages "$extra"} -J "$GEN_DIR" -F "$RES_APK")
echo "aapt: ${#res_args[@]} -S args from AARs, R classes for: com app + ${extra//:/ }" | cut -c1-400
"${cmd[@]}"
