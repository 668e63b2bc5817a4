/**
 * 懒加载树：从 REST 地址取节点，父节点被点击时以 ?id= 加载其子节点。
 * opts.nodetype: 可勾选的节点类型，不给则不勾选；opts.maxCount: 最多勾选数（为数字时）；
 * opts.selectData: 初始勾选的 [{id, name}]；opts.shown: 显示已勾选名称的元素。
 */
function orgTree(box, url, opts) {
	opts = opts || {};
	var max = parseInt(opts.maxCount, 10), picked = {};
	(opts.selectData || []).forEach(function (n) { picked[n.id] = n.name; });

	function load(id, ul) {
		var u = id == null ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + 'id=' + encodeURIComponent(id);
		fetch(u).then(function (r) { return r.json(); }).then(function (nodes) {
			nodes.forEach(function (n) { ul.appendChild(node(n)); });
		});
	}

	function node(n) {
		var li = document.createElement('li'), label = document.createElement('span');
		label.textContent = (n.isParent ? '+ ' : '') + n.name;
		if (opts.nodetype && opts.nodetype === n.nodetype) {
			var check = document.createElement('input');
			check.type = 'checkbox';
			check.checked = n.id in picked;
			check.onchange = function () {
				if (check.checked && Object.keys(picked).length >= max) {
					check.checked = false;
					return alert('最多选择 ' + max + ' 项');
				}
				if (check.checked) { picked[n.id] = n.name; } else { delete picked[n.id]; }
				if (opts.shown) {
					opts.shown.textContent = Object.keys(picked).map(function (k) { return picked[k]; }).join('，');
				}
			};
			li.appendChild(check);
		}
		li.appendChild(label);
		if (n.isParent) {
			var ul = document.createElement('ul');
			li.appendChild(ul);
			label.style.cursor = 'pointer';
			label.onclick = function () {
				if (!ul.loaded) {
					ul.loaded = true;
					load(n.id, ul);
				} else {
					ul.hidden = !ul.hidden;
				}
			};
		}
		return li;
	}

	function draw(u) {
		url = u;
		box.innerHTML = '';
		var ul = document.createElement('ul');
		box.appendChild(ul);
		load(null, ul);
	}

	draw(url);
	return { reload: draw, picked: picked };
}
