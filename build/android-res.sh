#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs: bash, aapt,
# framework-res.apk (Debian packages aapt, android-framework-res) and the JDK's jar tool.
#
# 1. Unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}/*.aar
#    and merges its classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#    target/test-classes (test AARs), so that javac and surefire see them.
# 2. Runs aapt once: app manifest + app res + every AAR's res (overlays) linked against
#    framework-res.apk, giving R.java for the app package, for the extra app packages and
#    for every library package, plus the resource apk target/resources.ap_ for Robolectric.
set -euo pipefail

: "${BUILD_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}" "${R_PACKAGE:?}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
APPLICATION_ID="${APPLICATION_ID:-}"
ASSETS_DIR="${ASSETS_DIR:-}"
POM="${POM:-}"
AAPT="${AAPT:-aapt}"
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }

GEN_DIR="$BUILD_DIR/generated-sources/aapt"
AP="$BUILD_DIR/resources.ap_"

# ---- 1. unpack AARs, merge their classes --------------------------------------------
explode() {  # $1 = main|test, $2 = class output dir
  local kind="$1" dest="$2" aar name dir stamp j
  mkdir -p "$dest/META-INF/aar-stamps"
  shopt -s nullglob
  for aar in "$BUILD_DIR/aar/$kind"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$BUILD_DIR/aar/$kind/$name"
    stamp="$dest/META-INF/aar-stamps/$name"
    if [ -f "$stamp" ] && [ ! "$aar" -nt "$stamp" ]; then continue; fi
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$dest" && "$JAR" xf "$j"); fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$stamp"
  done
}
explode main "$BUILD_DIR/classes"
explode test "$BUILD_DIR/test-classes"

# ---- 2. aapt -------------------------------------------------------------------------
# Library res order: dependents before their dependencies (AGP's precedence). An AAR's R.txt
# lists its own and all its dependencies' symbols, so sorting by R.txt size (largest first)
# puts e.g. design before appcompat-v7 before support-compat.
res_args=(-S "$RES_DIR")
pkgs=("$R_PACKAGE")
while read -r _ dir; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # every library whose R.txt is non-empty gets its own R class (same ids as the app's)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(for d in "$BUILD_DIR"/aar/main/*/; do
           d="${d%/}"; echo "$(cat "$d/R.txt" 2>/dev/null | wc -l) $d"; done | sort -k1,1nr -k2)
IFS=: read -r -a extra <<< "$EXTRA_R_PACKAGES"
pkgs+=("${extra[@]}")
# unique, without the app's own package (that one is --custom-package)
extra_pkgs="$(printf '%s\n' "${pkgs[@]}" | awk -v app="$R_PACKAGE" 'NF && $0 != app && !seen[$0]++' | paste -sd: -)"

inputs=("$MANIFEST" "$RES_DIR" "$BUILD_DIR/aar/main")
if [ -n "$POM" ]; then inputs+=("$POM"); fi
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then inputs+=("$ASSETS_DIR"); fi
if [ -f "$AP" ] && [ -d "$GEN_DIR" ] && [ -z "$(find "${inputs[@]}" -newer "$AP" -print -quit)" ]; then
  echo "aapt: up to date ($AP)"
  exit 0
fi

rm -rf "$GEN_DIR" && mkdir -p "$GEN_DIR"
rename_args=()
if [ -n "$APPLICATION_ID" ]; then rename_args=(--rename-manifest-package "$APPLICATION_ID"); fi
asset_args=()
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then asset_args=(-A "$ASSETS_DIR"); fi
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_DIR" \
  --custom-package "$R_PACKAGE" "${rename_args[@]}" \
  --extra-packages "$extra_pkgs" \
  -F "$AP.tmp"
mv -f "$AP.tmp" "$AP"
