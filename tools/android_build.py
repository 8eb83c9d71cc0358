#!/usr/bin/env python3
"""The Android part of the Maven build (no Gradle, no SDK): run by exec-maven-plugin.

1. Unpacks each AAR that maven-dependency-plugin copied to <target>/aars: its classes.jar and libs/*.jar
   go into <target>/classes (test-only AARs, androidx.test.*, into <target>/test-classes).
2. Copies each AAR's res/ with the few rewrites that Debian's aapt 1 needs, builds a tiny framework
   stub for the attributes and colours newer than framework-res.apk (API 29), with the ids android-all
   gives them, and links src/main/res with all of them into <target>/aapt/resources.ap_.
3. Writes the app's R.java into <target>/generated-sources/r, and each library package's R, compiled
   into <target>/classes.
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: python3 tools/android_build.py <target>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
APP_PACKAGE = 'com.fenvedor.aViewFromMySeat'


def newer(out, inputs):
    """True when out is missing or older than any of the inputs."""
    if not os.path.exists(out):
        return True
    stamp = os.path.getmtime(out)
    return any(os.path.getmtime(p) > stamp for p in inputs)


def unpack_classes(aars):
    for aar in aars:
        name = os.path.basename(aar)
        dest = os.path.join(TARGET, 'test-classes' if name.startswith('androidx.test.') else 'classes')
        stamp = os.path.join(TARGET, 'aar-stamps', name)
        if not newer(stamp, [aar]):
            continue
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        inner.extractall(dest)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_values(text, macros):
    text = MACRO.sub('', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr(\s+format="[^"]*")?\s+name="(android:[^"]+)"(\s+format="[^"]*")?', r'<attr name="\2"', text)
    return re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def copy_res(aar, dest, macros):
    """Copies the AAR's res/ into dest with aapt 1's rewrites; returns (package, R.txt text) or None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        manifest = z.read('AndroidManifest.xml').decode() if 'AndroidManifest.xml' in names else ''
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        package = re.search(r'package="([^"]+)"', manifest)
        if not package:
            return None
        for n in res:
            data = z.read(n)
            path = os.path.join(dest, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                if '/values' in n:
                    text = rewrite_values(text, macros)
                else:
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(path, 'wb') as f:
                f.write(data)
    return package.group(1), rtxt


def android_ids():
    """The ids of android.R's attrs and colours, read from android-all (API 35)."""
    jar = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))[0]
    src = os.path.join(TARGET, 'aapt', 'AndroidIds.java')
    with open(src, 'w') as f:
        f.write('''public class AndroidIds { public static void main(String[] a) throws Exception {
  for (String t : new String[] {"attr", "color"})
    for (java.lang.reflect.Field f : Class.forName("android.R$" + t).getFields())
      System.out.println(t + " " + f.getName() + " " + f.getInt(null)); } }''')
    out = subprocess.run(['java', '-cp', jar, src], capture_output=True, text=True, check=True).stdout
    ids = {}
    for line in out.splitlines():
        t, name, value = line.split()
        ids[(t, name)] = int(value)
    return ids


def framework_stub(wanted):
    """A small apk of package android holding the framework resources newer than API 29."""
    stub = os.path.join(TARGET, 'aapt', 'framework-stub')
    shutil.rmtree(stub, ignore_errors=True)
    os.makedirs(os.path.join(stub, 'res', 'values'))
    ids = android_ids()
    public, values = [], []
    for t, name in sorted(wanted):
        if (t, name) not in ids:
            continue
        public.append(f'<public type="{t}" name="{name}" id="0x{ids[(t, name)]:08x}"/>')
        values.append(f'<attr name="{name}" format="float"/>' if t == 'attr' else f'<color name="{name}">#ff000000</color>')
    with open(os.path.join(stub, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(values + public) + '\n</resources>\n')
    with open(os.path.join(stub, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(TARGET, 'aapt', 'framework-stub.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(stub, 'AndroidManifest.xml'),
                    '-S', os.path.join(stub, 'res'), '-F', apk], check=True)
    return apk


def main():
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    unpack_classes(aars)

    aapt_dir = os.path.join(TARGET, 'aapt')
    apk = os.path.join(aapt_dir, 'resources.ap_')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    inputs = aars + [MANIFEST, __file__] + [p for p in glob.glob(APP_RES + '/**', recursive=True) if os.path.isfile(p)]
    if newer(apk, inputs) or not os.path.isdir(gen):
        shutil.rmtree(aapt_dir, ignore_errors=True)
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(aapt_dir)
        macros = {}
        for aar in aars:
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n.startswith('res/values') and n.endswith('.xml'):
                        macros.update(dict(MACRO.findall(z.read(n).decode('utf-8'))))
        res_dirs, packages = [], []
        for aar in aars:
            if os.path.basename(aar).startswith('androidx.test.'):
                continue
            dest = os.path.join(aapt_dir, 'res', os.path.basename(aar)[:-4])
            found = copy_res(aar, dest, macros)
            if found is None:
                continue
            package, rtxt = found
            if rtxt.strip() and package != APP_PACKAGE:
                packages.append((package, rtxt))
            if os.path.isdir(os.path.join(dest, 'res')):
                res_dirs.append(os.path.join(dest, 'res'))
        # Framework attributes and colours newer than framework-res.apk that the libraries name.
        wanted = set()
        for d in res_dirs:
            for p in glob.glob(d + '/**/*.xml', recursive=True):
                text = open(p, encoding='utf-8').read()
                wanted.update(('attr', n) for n in re.findall(r'android:(\w+)=', text))
                wanted.update(('attr', n) for n in re.findall(r'name="android:(\w+)"', text))
                wanted.update(('attr', n) for n in re.findall(r'\?android:attr/(\w+)', text))
                wanted.update(('color', n) for n in re.findall(r'@android:color/(system_\w+)', text))
        framework = framework_stub(wanted - framework_names())
        os.makedirs(gen)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', APP_RES]
        for d in res_dirs:
            cmd += ['-S', d]
        cmd += ['-I', FRAMEWORK, '-I', framework, '-J', gen, '--output-text-symbols', aapt_dir, '-F', apk]
        subprocess.run(cmd, check=True)
        library_r(packages, os.path.join(aapt_dir, 'R.txt'))

    props = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={MANIFEST}\nandroid_custom_package={APP_PACKAGE}\n')


def library_r(packages, linked_txt):
    """Each library's R class: the names of its own R.txt with the values of the linked table."""
    linked = {}
    for line in open(linked_txt):
        kind, t, name, value = line.rstrip('\n').split(' ', 3)
        linked[(t, name)] = (kind, value)
    src = os.path.join(TARGET, 'aapt', 'library-r')
    by_package = {}
    for package, rtxt in packages:
        names = by_package.setdefault(package, {})
        for line in rtxt.splitlines():
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in linked:
                names.setdefault(parts[1], set()).add(parts[2])
    files = []
    for package, names in by_package.items():
        out = [f'package {package};', 'public final class R {']
        for t in sorted(names):
            out.append(f'  public static final class {t} {{')
            for name in sorted(names[t]):
                kind, value = linked[(t, name)]
                value = value.replace('{', 'new int[] {') if kind == 'int[]' else value
                out.append(f'    public static final {kind} {name} = {value};')
            out.append('  }')
        out.append('}')
        path = os.path.join(src, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(out) + '\n')
        files.append(path)
    subprocess.run(['javac', '-nowarn', '-d', os.path.join(TARGET, 'classes')] + files, check=True)


def framework_names():
    """The (type, name) pairs that framework-res.apk already has."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set((t, n) for t, n in re.findall(r'spec resource 0x\w+ android:(\w+)/(\w+)', out))


if __name__ == '__main__':
    main()
