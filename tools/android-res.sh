#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root, after
# maven-dependency-plugin copied the AARs to target/aars/{main,test}.
#  1. unzips each AAR; its classes.jar (and libs/*.jar) into target/classes (main) or
#     target/test-classes (test), so kotlinc/javac/surefire see them;
#  2. compiles app + library resources with Debian's aapt (v1) into target/resources.ap_,
#     after tools/aar-res-fixups.sh, and writes an R.java for each library package with resources;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that APK.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar" "$T/generated-sources/r" "$T/public-res"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=() pkgs=() libs=()
for kind in main test; do
  out=$T/classes; [ "$kind" = test ] && out=$T/test-classes
  for aar in "$T/aars/$kind"/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    # keep the library's resources and an R class for its package only if it has any
    if [ -s "$d/R.txt" ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      libs+=("$d")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# aapt v1 only knows the API-29 framework: rewrite what it cannot compile
source tools/aar-res-fixups.sh

# pin the ids of the committed R.java (if any) with a generated public.xml, so the merged
# library resources don't shift them (R field names are mapped back to resource names:
# Theme_X -> Theme.X; ids also get an <item type="id">: aapt v1 reads layouts after public.xml).
# Only the fields that src/main/res defines are pinned (as "type name" pairs read from res/).
APP_R=src/main/java/${APP_PKG//.//}/R.java
PUBLIC=()
if [ -f "$APP_R" ]; then
  mkdir -p "$T/public-res/values"
  { find src/main/res -type f -not -path '*/values*' | sed -E 's|.*/([a-z]+)[^/]*/([^/.]+)\.[^/]*$|\1 \2|'
    grep -rhoE '<(string|string-array|integer-array|array|integer|color|bool|dimen|style|plurals) name="[^"]+"|<item type="[a-z]+" name="[^"]+"|@\+id/[A-Za-z0-9_.]+' src/main/res |
      sed -E 's/^<item type="([a-z]+)" name="([^"]+)"/\1 \2/; s/^<(string-array|integer-array|array) name="([^"]+)"/array \2/;
              s/^<([a-z]+) name="([^"]+)"/\1 \2/; s/^@\+id\//id /'
  } | perl -e 'my %real; while (<STDIN>) { chomp; my ($t, $n) = split / /; (my $k = $n) =~ s/[.:-]/_/g; $real{"$t $k"} = $n }
      open my $r, "<", shift or die; my $t; print "<resources>\n";
      while (<$r>) { $t = $1 if /static (?:final )?class (\w+)/;
        next if $t eq "styleable" or !/static (?:final )?int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})/;
        my $n = $real{"$t $1"} // next; print "  <item type=\"id\" name=\"$n\"/>\n" if $t eq "id";
        printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $t, $n, $2 }
      print "</resources>\n"' "$APP_R" > "$T/public-res/values/public.xml"
  PUBLIC=(-S "$T/public-res")
fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  "${PUBLIC[@]}" -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

# the app's own R.java is committed: drop the one aapt generated
[ -f "$APP_R" ] && rm -f "$T/generated-sources/r/${APP_PKG//.//}/R.java"

# one small R class per library package: the names in that library's R.txt, with the ids of
# the merged table (what AGP does; aapt's --extra-packages would copy the whole table 40 times)
for i in "${!pkgs[@]}"; do
  out=$T/generated-sources/r/${pkgs[$i]//.//}; mkdir -p "$out"
  perl -e 'my ($merged, $lib, $pkg) = @ARGV; my (%v, %by);
    open my $m, "<", $merged or die; while (<$m>) { chomp; my ($jt, $t, $n, $val) = split / /, $_, 4; $v{"$t $n"} = [$jt, $val] }
    open my $l, "<", $lib or die; while (<$l>) { chomp; my (undef, $t, $n) = split / /, $_, 4;
      my $e = $v{"$t $n"} or next; push @{$by{$t}}, "    public static $e->[0] $n = $e->[1];" }
    print "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %by) { print "  public static final class $t {\n", map("$_\n", @{$by{$t}}), "  }\n" }
    print "}\n"' "$T/R.txt" "${libs[$i]}/R.txt" "${pkgs[$i]}" > "$out/R.java"
done

# BuildConfig (what AGP generates; the code reads VERSION_NAME): the manifest's versionName
VERSION_NAME=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p "$T/generated-sources/r/${APP_PKG//.//}"
cat > "$T/generated-sources/r/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
    public static final String VERSION_NAME = "$VERSION_NAME";
}
JAVA

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#pkgs[@]} library R packages, $(find "$T/aars" -name '*.aar' | wc -l) AARs"
